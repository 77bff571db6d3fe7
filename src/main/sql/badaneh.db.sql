-- Car-body insurance database (badaneh.db): the lists of BadanehyarMohasebehActivity. The tariffs are in the code.
-- Systems_tbl rows pair with the icons savari, motor, vanet, van (autocar), autobus, kamion in this order.
CREATE TABLE Systems_tbl (id INTEGER PRIMARY KEY, system TEXT);
INSERT INTO Systems_tbl (system) VALUES ('سواری'), ('موتورسیکلت'), ('وانت'), ('اتوکار'), ('اتوبوس'), ('کامیون');

CREATE TABLE Vehicle_tbl (id INTEGER PRIMARY KEY, vehicle TEXT, kindOfVehicle TEXT);
INSERT INTO Vehicle_tbl (vehicle, kindOfVehicle) VALUES
 ('سواری چهار سیلندر', 'SAVARI'), ('سواری شش سیلندر و بیشتر', 'SAVARI'),
 ('موتورسیکلت تک سیلندر', 'MOTOR'), ('وانت تا یک تن', 'VANET'), ('اتوکار هفت تا پانزده نفر', 'AUTOCAR'),
 ('اتوبوس بیست و هفت نفر و بیشتر', 'AUTOBUS'), ('کامیون پنج تا ده تن', 'KAMION');

-- Usage labels as Mored_e_Estefadeh matches them.
CREATE TABLE Using_tbl (id INTEGER PRIMARY KEY, used TEXT, kindOfVehicle TEXT);
INSERT INTO Using_tbl (used, kindOfVehicle) VALUES
 ('شخصی', 'SAVARI'), ('تاکسی درون شهری', 'SAVARI'), ('آژانس درون شهری (اینترنتی و ...)', 'SAVARI'),
 ('شخصی', 'MOTOR'), ('تعلیماتی', 'MOTOR'),
 ('باری', 'VANET'), ('حمل مواد نفتی', 'VANET'),
 ('شخصی', 'AUTOCAR'), ('کرایه بیابانی', 'AUTOCAR'),
 ('مسافربر شهری', 'AUTOBUS'), ('مسافربر بیابانی', 'AUTOBUS'),
 ('باری', 'KAMION'), ('حمل بنزین', 'KAMION');

-- Cover kinds: row 1 full cover, row 2 limited cover (pooshesh_spn positions 0 and 1).
CREATE TABLE Pooshesha_tbl (id INTEGER PRIMARY KEY, mablagh TEXT);
INSERT INTO Pooshesha_tbl (mablagh) VALUES ('پوشش کامل'), ('پوشش محدود');

-- Short terms: the Const.kootahmoddat KOOTAH_2/4/6 texts.
CREATE TABLE Kootahmoddat_tbl (id INTEGER PRIMARY KEY, moddat TEXT);
INSERT INTO Kootahmoddat_tbl (moddat) VALUES ('دو ماهه'), ('چهار ماهه'), ('شش ماهه');

CREATE TABLE LavazemNasbi_tbl (id INTEGER PRIMARY KEY, Name_Lavazem TEXT);
INSERT INTO LavazemNasbi_tbl (Name_Lavazem) VALUES ('سیستم صوتی'), ('رینگ اسپرت'), ('سیستم ضد سرقت');

-- Cars that qualify for the quality-car discount.
CREATE TABLE KhodroBakeyfiat_tbl (id INTEGER PRIMARY KEY, name TEXT);
INSERT INTO KhodroBakeyfiat_tbl (name) VALUES ('خودرو با کیفیت نمونه یک'), ('خودرو با کیفیت نمونه دو');
