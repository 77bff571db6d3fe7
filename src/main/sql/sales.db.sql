-- Third-party (sales) insurance labels. Every label below equals the Const value or the code literal it is compared with;
-- the rates themselves are in Salesyar/Classes/Nerkh_Payeh_Vasileh.kt.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

-- Const.sysName_FA, in the order of the system icons (savari, motor, vanet, van, autobus, kamion)
CREATE TABLE Systems_tbl (system TEXT);
INSERT INTO Systems_tbl VALUES ('سواری'), ('موتورسیکلت'), ('وانت'), ('اتوکار'), ('اتوبوس'), ('کامیون');

-- Const.vehicleName_FA per Const.sysName_EN; the AUTOCAR rows in seat-band order (<7, 7-15, 16-26, >=27)
CREATE TABLE Vehicle_tbl (vehicle TEXT, kindOfVehicle TEXT);
INSERT INTO Vehicle_tbl VALUES
 ('سواری سه سیلندر', 'SAVARI'), ('سواری پراید', 'SAVARI'), ('سواری چهار سیلندر', 'SAVARI'), ('سواری شش سیلندر و بیشتر', 'SAVARI'),
 ('موتورسیکلت تک سیلندر', 'MOTOR'), ('موتورسیکلت دو سیلندر و بیشتر', 'MOTOR'),
 ('وانت تا یک تن', 'VANET'), ('وانت تا یک تن چهار نفره', 'VANET'), ('وانت یک تا سه تن', 'VANET'), ('وانت سه تا پنج تن', 'VANET'),
 ('وانت سه تا پنج تن چهار نفره', 'VANET'), ('وانت پنج تا ده تن شش نفره', 'VANET'),
 ('اتوکار کمتر از هفت نفر', 'AUTOCAR'), ('اتوکار هفت تا پانزده نفر', 'AUTOCAR'), ('اتوکار شانزده تا بیست و شش نفر', 'AUTOCAR'), ('اتوکار بیست و هفت نفر و بیشتر', 'AUTOCAR'),
 ('اتوبوس بیست و هفت نفر و بیشتر', 'AUTOBUS'),
 ('کامیون تا یک تن', 'KAMION'), ('کامیون یک تا سه تن', 'KAMION'), ('کامیون سه تا پنج تن', 'KAMION'), ('کامیون پنج تا ده تن', 'KAMION'),
 ('کامیون ده تا بیست تن', 'KAMION'), ('کامیون بیش از بیست تن', 'KAMION');

-- Usages as matched in Classes/Tashdid_e_Estefadeh.kt and Nerkh_Payeh_Vasileh.kt ('شخصی' has no surcharge)
CREATE TABLE Using_tbl (used TEXT, kindOfVehicle TEXT);
INSERT INTO Using_tbl VALUES
 ('شخصی', 'SAVARI'), ('تاکسی سرویس', 'SAVARI'), ('تاکسی تلفنی', 'SAVARI'), ('کرایه شخصی درون شهری', 'SAVARI'),
 ('آژانس درون شهری(اینترنتی و ...)', 'SAVARI'), ('تاکسی برون شهری', 'SAVARI'), ('کرایه شخصی برون شهری', 'SAVARI'),
 ('آژانس برون شهری(اینترنتی و...)', 'SAVARI'), ('تعلیماتی', 'SAVARI'), ('تندرانی و مسابقات', 'SAVARI'),
 ('شخصی', 'MOTOR'), ('تعلیماتی', 'MOTOR'), ('تندرانی و مسابقات', 'MOTOR'),
 ('شخصی', 'VANET'), ('کرایه بیابانی', 'VANET'), ('حمل زباله', 'VANET'), ('حمل مواد نفتی', 'VANET'), ('حمل گاز', 'VANET'),
 ('حمل کپسول گاز', 'VANET'), ('حمل مواد منفجره', 'VANET'),
 ('شخصی', 'AUTOCAR'), ('سرویس شهری', 'AUTOCAR'), ('مسافربر شهری', 'AUTOCAR'), ('مسافربر بیابانی', 'AUTOCAR'), ('تعلیماتی', 'AUTOCAR'),
 ('شخصی', 'AUTOBUS'), ('شرکت واحد', 'AUTOBUS'), ('سرویس شهری', 'AUTOBUS'), ('مسافربر شهری', 'AUTOBUS'), ('مسافربر بیابانی', 'AUTOBUS'),
 ('شخصی', 'KAMION'), ('کرایه بیابانی', 'KAMION'), ('حمل زباله', 'KAMION'), ('حمل مواد نفتی', 'KAMION'), ('حمل گاز', 'KAMION'),
 ('حمل مواد شیمیایی آتش زا', 'KAMION'), ('حمل مواد آتش زا', 'KAMION'), ('حمل قیر', 'KAMION'), ('حمل گاز کربونیک', 'KAMION'),
 ('حمل مواد سوختی', 'KAMION'), ('حمل کپسول گاز', 'KAMION'), ('حمل مواد منفجره', 'KAMION');

-- No-claim discounts read as "%N" (split on "%"); "%0" is needed by the no-discount boxes
CREATE TABLE Takhfifha_tbl (takhfifha TEXT);
INSERT INTO Takhfifha_tbl VALUES ('%0'), ('%5'), ('%10'), ('%15'), ('%20'), ('%25'), ('%30'), ('%35'), ('%40'), ('%45'), ('%50'),
 ('%55'), ('%60'), ('%65'), ('%70');

-- Const.kootahmoddat
CREATE TABLE Kootahmoddat_tbl (moddat TEXT);
INSERT INTO Kootahmoddat_tbl VALUES ('یک ماهه'), ('دو ماهه'), ('چهار ماهه'), ('شش ماهه');

-- Const.faghedi
CREATE TABLE Faghedi_tbl (faghedi TEXT);
INSERT INTO Faghedi_tbl VALUES ('صفر کیلومتر'), ('غیر صفر کیلومتر'), ('مزایده ای');

-- Covers in rials: 'Mali' = Const.KhesarateMali.MaliArray (same order), 'Ranandeh' = Const.poosheshRanandeh
CREATE TABLE Pooshesha_tbl (mablagh TEXT, pooshesh TEXT);
INSERT INTO Pooshesha_tbl VALUES
 ('530,000,000', 'Mali'), ('1,000,000,000', 'Mali'), ('1,600,000,000', 'Mali'), ('2,400,000,000', 'Mali'), ('3,000,000,000', 'Mali'),
 ('3,600,000,000', 'Mali'), ('4,000,000,000', 'Mali'), ('5,000,000,000', 'Mali'), ('6,800,000,000', 'Mali'), ('8,000,000,000', 'Mali'),
 ('10,660,000,000', 'Mali'),
 ('16,000,000,000', 'Jani'),
 ('12,000,000,000', 'Ranandeh'), ('16,000,000,000', 'Ranandeh');
